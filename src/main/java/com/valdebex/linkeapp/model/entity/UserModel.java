/*
 * Holds a package-private QuserModel whose only field is an int sex.
 */
package com.valdebex.linkeapp.model.entity;

public class UserModel {
  QuserModel quser;
  
  public static class QuserModel {
    int sex;
  }
}
