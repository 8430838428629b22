package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list from the cloud scene engine.
 */
public class PaginationInfo<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
