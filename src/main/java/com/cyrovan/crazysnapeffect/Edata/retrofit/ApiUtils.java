/*
 * Builds a new Retrofit client on each call, using the base URL read from preferences at that
 * moment. The scalars converter sends and receives String bodies as plain text, and the RxJava2
 * adapter returns each call as an Observable. Retrofit rejects a base URL that does not end in
 * "/".
 */
package com.cyrovan.crazysnapeffect.Edata.retrofit;

import android.content.Context;

import com.cyrovan.crazysnapeffect.Edata.help.Common;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiUtils {

    public static ApiIface getAPIService(Context context) {
        return new Retrofit.Builder()
                .baseUrl(Common.getBaseUrl(context))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiIface.class);
    }
}
