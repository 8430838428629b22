/*
 * Declares how the data layer's shared objects are made: the two DataSource bindings, the two
 * Retrofit services, the greenDAO database, and the Gson used to parse server replies. Each method
 * is marked singleton, and the component caches each result through its factory. The Gson is built
 * from the base client's builder plus two list deserializers. As a result, server fields that hold
 * these lists parse as null, rather than failing, when the server sends something other than an
 * array.
 */
package com.galdarix.diy.mall.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.galdarix.diy.base.ApiClient;
import com.galdarix.diy.mall.base.ApplicationContext;
import com.galdarix.diy.base.DataSource;
import com.galdarix.diy.base.Local;
import com.galdarix.diy.base.Remote;
import com.galdarix.diy.mall.base.PayConfigKeys;
import com.galdarix.diy.mall.data.cache.CacheDataSource;
import com.galdarix.diy.mall.data.model.DaoMaster;
import com.galdarix.diy.mall.data.model.MyOrderModel;
import com.galdarix.diy.mall.data.model.ProductTopic;
import com.galdarix.diy.mall.data.remote.DiyServer;
import com.galdarix.diy.mall.data.remote.RemoteDataSource;
import com.galdarix.diy.mall.data.remote.UploadServer;
import com.galdarix.diy.util.RetrofitClient;

import dagger.Provides;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import org.greenrobot.greendao.database.Database;

@dagger.Module
public class DataModule {
    private static final String TAG = DataModule.class.getSimpleName();
    private static final String DATABASE_NAME = "diy2.db";
    @Provides
    @Singleton
    @Local
    DataSource provideLocalDataSource(CacheDataSource localSource) {
        return localSource;
    }

    @Provides
    @Singleton
    @Remote
    DataSource provideRemoteDataSource(RemoteDataSource remoteSource) {
        return remoteSource;
    }

    /**
     * Both services come from the same RetrofitClient. The app API sits under BASE_URL plus
     * /services/app/, while uploads use BASE_URL itself.
     */
    @Provides
    @Singleton
    DiyServer provideDiyServer(RetrofitClient serviceGenerator) {
        return serviceGenerator.createService(DiyServer.class,
                PayConfigKeys.BASE_URL+"/services/app/");
    }

    @Provides
    @Singleton
    UploadServer provideUploadServer(RetrofitClient serviceGenerator) {
        return serviceGenerator.createService(UploadServer.class,
                PayConfigKeys.BASE_URL);
    }

    /**
     * Resolves the file path inside the app's database directory and opens the database writable
     * at once, on the calling thread. It then creates every table that does not yet exist (the
     * true flag), so a fresh install has its schema before the first query.
     */
    @Provides
    @Singleton
    DaoMaster provideDaoMaster(@ApplicationContext Context context) {
        final File pathFile = context.getDatabasePath(DATABASE_NAME);
        final DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                pathFile.getAbsolutePath()
        );
        final Database db = helper.getWritableDb();
        DaoMaster.createAllTables(db, true);
        return new DaoMaster(db);
    }

    /**
     * The two adapters are registered for the exact generic list types. They apply only where a
     * field is declared as List<OrderComment> or List<ProductTopic>, not to other lists.
     */
    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder builder = ApiClient.buildGsonBuilder();

        builder.registerTypeAdapter(new TypeToken<List<MyOrderModel.OrderComment>>() {
        }.getType(), new OrderCommentListDeserializer());

        builder.registerTypeAdapter(new TypeToken<List<ProductTopic>>() {
        }.getType(), new TopicListDeserializer());

        return builder.create();
    }

    /**
     * For a JSON array, each element is parsed as one OrderComment through the context, so the
     * Gson's other adapters still apply. Any other element, such as an object or a string, yields
     * null instead of an exception; for example, an array of two objects gives a two-item list and
     * an empty string gives null.
     */
    private static class OrderCommentListDeserializer implements JsonDeserializer<List<MyOrderModel.OrderComment>> {
        @Override
        public List<MyOrderModel.OrderComment> deserialize(JsonElement json,
                                               Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            List<MyOrderModel.OrderComment> list = null;
            if (json.isJsonArray()) {
                list = new ArrayList<>();
                JsonArray array = json.getAsJsonArray();
                for (JsonElement element : array) {
                    list.add((MyOrderModel.OrderComment) context.deserialize(element, MyOrderModel.OrderComment.class));
                }
            }
            return list;
        }

    }

    /**
     * Follows the same rule for topics: an array gives one ProductTopic per element, an empty
     * array gives an empty list, and any non-array value gives null.
     */
    private static class TopicListDeserializer implements JsonDeserializer<List<ProductTopic>> {
        @Override
        public List<ProductTopic> deserialize(JsonElement json,
                                              Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            List<ProductTopic> list = null;
            if (json.isJsonArray()) {
                list = new ArrayList<>();
                JsonArray array = json.getAsJsonArray();
                for (JsonElement element : array) {
                    list.add((ProductTopic) context.deserialize(element, ProductTopic.class));
                }
            }
            return list;
        }
    }

}
