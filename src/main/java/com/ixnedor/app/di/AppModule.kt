/*
 * Declares the Koin graph. The session, API client, balance tracker, Firebase and API managers are
 * singletons, and the view models are factories. Each get() argument is resolved by type from the
 * definitions here.
 */
package com.ixnedor.app.di

import com.ixnedor.app.R
import com.ixnedor.app.data.api.ApiService
import com.ixnedor.app.data.managers.ApiManager
import com.ixnedor.app.data.managers.BalanceTrackerManager
import com.ixnedor.app.data.managers.FirebaseManager
import com.ixnedor.app.data.managers.SessionManager
import com.ixnedor.app.ui.main.vm.AccountViewModel
import com.ixnedor.app.ui.main.vm.ActivityTransactionsViewModel
import com.ixnedor.app.ui.main.vm.UserDetailsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The card server's address: the system property [API_URL_PROPERTY] when set, else R.string.api_base_url. */
const val API_URL_PROPERTY = "ixnedor.api.url"

val appModule = module {
    single { SessionManager(androidContext()) }
    // Retrofit rejects a base URL whose path doesn't end in a slash, so a value set in the system
    // property needs one too.
    single {
        Retrofit.Builder()
            .baseUrl(System.getProperty(API_URL_PROPERTY) ?: androidContext().getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
    single { BalanceTrackerManager() }
    single { FirebaseManager() }
    single { ApiManager(get(), get(), get(), get()) }
    // Being factories, each injecting screen gets its own view model, and no view model state is
    // shared between screens.
    factory { AccountViewModel(get(), get(), androidContext()) }
    factory { ActivityTransactionsViewModel(get()) }
    factory { UserDetailsViewModel(get(), get(), androidContext()) }
}
