package com.galdarix.diy.mall.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdarix.diy.mall.base.NotProguard;

import java.util.List;

/**
 * A spec of a product (colour, size) and its values.
 */
public class ProductSelectSpec implements NotProguard {
    private long id;
    private String name;
    private List<AttrItemsEntity> attrItems;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AttrItemsEntity> getAttrItems() {
        return attrItems;
    }

    public void setAttrItems(List<AttrItemsEntity> attrItems) {
        this.attrItems = attrItems;
    }

    public static class AttrItemsEntity implements NotProguard, Parcelable {
        private long id;
        private String name;
        private long attrId;
        private String attrName;
        private String attrItemName;
        private boolean selected;
        private boolean enable;

        public AttrItemsEntity() {
        }

        protected AttrItemsEntity(Parcel in) {
            id = in.readLong();
            name = in.readString();
            attrId = in.readLong();
            attrName = in.readString();
            attrItemName = in.readString();
            selected = in.readByte() != 0;
            enable = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeLong(attrId);
            dest.writeString(attrName);
            dest.writeString(attrItemName);
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeByte((byte) (enable ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AttrItemsEntity> CREATOR = new Creator<AttrItemsEntity>() {
            @Override
            public AttrItemsEntity createFromParcel(Parcel in) {
                return new AttrItemsEntity(in);
            }

            @Override
            public AttrItemsEntity[] newArray(int size) {
                return new AttrItemsEntity[size];
            }
        };

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getAttrId() {
            return attrId;
        }

        public void setAttrId(long attrId) {
            this.attrId = attrId;
        }

        public String getAttrName() {
            return attrName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public String getAttrItemName() {
            return attrItemName;
        }

        public void setAttrItemName(String attrItemName) {
            this.attrItemName = attrItemName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
