/*
 * Hilt binding: wherever EditWithTextDataRepository is injected, the app-wide component supplies
 * OfflineEditWithTextDataRepository.
 */
package com.selrenix.wombodream.datasource

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class EditWithTextDataRepositoryModule {
    @Binds
    abstract fun bindEditWithTextDataRepository(
        repository: OfflineEditWithTextDataRepository
    ): EditWithTextDataRepository
}
