/*
 * Contract for any object that gives its name and its value as strings.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

public interface NameValuePair
{
  String getName();

  String getValue();
}
