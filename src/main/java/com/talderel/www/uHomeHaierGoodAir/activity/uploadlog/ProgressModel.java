/*
 * Carries one progress snapshot (current, total, done) in Message.obj, from the counting sink or
 * source to the main-thread handler that unpacks it for ProgressListener. It is also Parcelable:
 * writeToParcel writes current, then total, then done as a byte.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.uploadlog;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressModel implements Parcelable {

    private long current;

    private long total;

    private boolean done = false;

    public ProgressModel(long current, long total, boolean done) {
        super();
        this.current = current;
        this.total = total;
        this.done = done;
    }

    /**
     * Reads in the same order that writeToParcel writes, so the two must change together. Any
     * nonzero byte reads back as true.
     */
    protected ProgressModel(Parcel in) {
        current = in.readLong();
        total = in.readLong();
        done = in.readByte() != 0;
    }

    private static final Creator<ProgressModel> CREATOR = new Creator<ProgressModel>() {
        @Override
        public ProgressModel createFromParcel(Parcel in) {
            return new ProgressModel(in);
        }

        @Override
        public ProgressModel[] newArray(int size) {
            return new ProgressModel[size];
        }
    };

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public boolean getDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(current);
        dest.writeLong(total);
        dest.writeByte((byte) (done ? 1 : 0));
    }
}
