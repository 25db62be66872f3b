// Stand-in for Firebase's Kotlin entry object (firebase-common-ktx is not served here); the
// analytics stand-in hangs its `Firebase.analytics` extension on it.
package com.google.firebase.ktx

object Firebase
