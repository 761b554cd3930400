package com.selrenix.wombodream

import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WomboDreamApplicationTest {
    @Test
    fun applicationStartsWithItsHiltGraph() {
        val app = ApplicationProvider.getApplicationContext<WomboDreamApplication>()
        assertTrue(app.generatedComponent() is WomboDreamApplication_HiltComponents.SingletonC)
    }
}
