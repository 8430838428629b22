package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Entity of table "ADDRESS".
 */
@Entity
public class Address implements NotProguard {
    @Id
    private Long id;
    private String name;
    private Long parentId;

    public Address() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
