/*
 * Content provider that, when initialised, describes the app database to the library factory and
 * then hands that description, with the provider's own context, to the factory. The description
 * gives the file name, schema version, provider authority and the city, information and user bean
 * tables. The nested Message class holds string constants for a message table: its content URI,
 * directory and item MIME types, a default sort order and column names.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.InformationDBBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.UserDBBean;
import com.iss.db.DBConfig;
import com.iss.db.IssContentProvider;
import com.iss.db.IssDBFactory;

public class HaierAirDBProvider extends IssContentProvider {

    @Override
    public void init() {
        // Each table is registered by passing its bean class, and the builder chain must end with
        // build before the config can be handed on.
        DBConfig config = new DBConfig.Builder().setName("haierair2.db")
                .setVersion(3).setAuthority("com.galdarix.internet.conditioner.haierinternetconditioner2")
                .addTatble(TCity.class)
                .addTatble(InformationDBBean.class).addTatble(UserDBBean.class).build();
        IssDBFactory.init(getContext(), config);
    }

    public static final class Message implements BaseColumns {

        public static final String TABAL_NAME = "message";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
                + "/" + TABAL_NAME);
        /**
         * Following Android's cursor MIME convention, the dir type marks a result of many messages
         * and the item type a single message.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.haier.message";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.haier.message";

        public static final String DEFAULT_SORT_ORDER = "modified DESC";
        public static final String MESSAGECONTENT = "MESSAGECONTENT";
        public static final String MESSAGECONTENTORI = "MESSAGECONTENTORI";
        public static final String MESSAGEREAD = "MESSAGEREAD";
        public static final String MESSAGETIME = "MESSAGETIME";
        public static final String MESSAGETITLE = "MESSAGETITLE";
        public static final String MESSAGETYPE = "MESSAGETYPE";
        public static final String MAC = "MAC";


    }

}
