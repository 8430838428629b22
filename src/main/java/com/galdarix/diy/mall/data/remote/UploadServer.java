package com.galdarix.diy.mall.data.remote;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Picture upload, at PayConfigKeys.BASE_URL. The answer's data holds domain and uploadPath, which
 * together give the picture's URL.
 */
public interface UploadServer {
    @Multipart
    @POST("upload")
    Observable<ResponseBody> uploadPic(@Part MultipartBody.Part file, @Query("type") String type);
}
