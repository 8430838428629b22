package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Entity of table "SERVER_RESPONSE".
 */
@Entity
public class ServerResponse implements NotProguard {
    @Id
    private Long id;
    private String data;

    public ServerResponse() {
    }

    public ServerResponse(Long id, String data) {
        this.id = id;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
