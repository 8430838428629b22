package com.galdarix.uhome.nbsdk.api.model;

import java.io.Serializable;

/** Request body (Gson) of the NB-IoT platform call; its JSON is also what DeviceService signs. */
public class GetDeviceListInfo implements Serializable {
  private int pageNumber;
  private int pageSize;
  private String sortDirection;
  private String sortProperty;

  public GetDeviceListInfo(int pageNumber, int pageSize, String sortDirection, String sortProperty) {
    this.pageNumber = pageNumber;
    this.pageSize = pageSize;
    this.sortDirection = sortDirection;
    this.sortProperty = sortProperty;
  }

  public int getPageNumber() {
    return pageNumber;
  }

  public int getPageSize() {
    return pageSize;
  }

  public String getSortDirection() {
    return sortDirection;
  }

  public String getSortProperty() {
    return sortProperty;
  }
}
