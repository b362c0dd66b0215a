package com.cyrovan.crazysnapeffect.Edata.retrofit;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiIface {

    /**
     * The body is the encrypted JSON {"regId": n}; the reply is the encrypted ScreenShotModel JSON.
     */
    @POST("screenShotHistory")
    Observable<String> screenShot(@Body RequestBody body);
}
