/*
 * Adapts Firebase's task-based token lookup to an Rx Single; each subscription starts a fresh
 * lookup that ends in either success or failure.
 */
package com.ixnedor.app.data.managers

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single

class FirebaseManager {

    /** This device's push token. */
    val token: Single<String>
        get() = Single.create { emitter ->
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { emitter.onSuccess(it) }
                .addOnFailureListener { emitter.onError(it) }
        }
}
