/*
 * Sign-in failure types: an open base exception that carries a message, and one singleton subclass
 * for each failing operation, so callers can match a failure by identity.
 */
package com.selrenix.wombodream.auth

/**
 * Why a sign-in call failed; handed back in Result.failure.
 */
open class AuthError(message: String) : Exception(message)

object FailedToFindCurrentUser : AuthError("Failed to find current user")

object FailedToSignInWithEmailAndPassword : AuthError("Failed to sign in with email and password")

object FailedToSignInWithGoogle : AuthError("Failed to sign in with Google")

object FailedToSignInWithApple : AuthError("Failed to sign in with Apple")

object FailedToCreateUserWithEmailAndPassword : AuthError("Failed to create user with email and password")
