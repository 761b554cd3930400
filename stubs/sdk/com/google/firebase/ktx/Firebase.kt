// Stand-in for the Firebase ktx entry point (stubs/): the object that the services' extension properties
// (Firebase.remoteConfig, Firebase.auth) hang on.
package com.google.firebase.ktx

object Firebase
