package com.ralnoto.sdk.media;
public class LoginHandle implements android.os.Parcelable { public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d,int f){} }
