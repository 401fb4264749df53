package com.telmevik.freevpn.ui

import com.telmevik.freevpn.service.WebService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds SplashActivity.gitService, which nothing reads yet; it has no address of its own, so it
 * points at this machine.
 */
internal object GitServiceFactory : () -> WebService {
    override fun invoke(): WebService = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(WebService::class.java)
}
