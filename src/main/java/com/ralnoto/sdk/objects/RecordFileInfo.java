package com.ralnoto.sdk.objects;
public class RecordFileInfo implements android.os.Parcelable { public RecordFileInfo(){} protected RecordFileInfo(android.os.Parcel in){} public int describeContents(){return 0;} public void writeToParcel(android.os.Parcel d,int f){} }
