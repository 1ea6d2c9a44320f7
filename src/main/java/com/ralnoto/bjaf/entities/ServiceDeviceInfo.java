/*
 * Holds one device record as plain fields: numeric ids and codes, the account, pwd, nickname, key
 * strings, model, a long permission value, a share id and formUser. Identity rests on did alone,
 * so equals treats two records with the same did as the same device whatever their other fields
 * hold. toString lists every field.
 */
package com.ralnoto.bjaf.entities;

public class ServiceDeviceInfo {

    /**
     * The only field equals looks at. Changing it on a stored record changes which other records
     * it equals.
     */
    private int did;
    private int saveType;
    private int serviceId;
    private int groupId;
    private int modelId;
    private int ver;
    private int tlv;
    private int platformType;
    private String account;
    private String pwd;
    private String nickname;
    private String randKey;
    private String pKey;
    private String model;
    private long permission;
    private int shareId;
    private String formUser;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getSaveType() {
        return saveType;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public int getTlv() {
        return tlv;
    }

    public void setTlv(int tlv) {
        this.tlv = tlv;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRandKey() {
        return randKey;
    }

    public void setRandKey(String randKey) {
        this.randKey = randKey;
    }

    public String getpKey() {
        return pKey;
    }

    public void setpKey(String pKey) {
        this.pKey = pKey;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public long getPermission() {
        return permission;
    }

    public void setPermission(long permission) {
        this.permission = permission;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getFormUser() {
        return formUser;
    }

    public void setFormUser(String formUser) {
        this.formUser = formUser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a
        // ServiceDeviceInfo even when the did matches. Null gives false.
        if (o == null || getClass() != o.getClass()) return false;
        ServiceDeviceInfo that = (ServiceDeviceInfo) o;
        // Compares only did. Records with did 42 and nicknames "a" and "b" are equal, so a lookup
        // such as List.contains still finds a device whose other fields have changed.
        return did == that.did;
    }

    @Override
    public String toString() {
        // Prints all seventeen fields in declaration order, including pwd, randKey and pKey as
        // stored. Strings appear in single quotes, and null ones as 'null'.
        return "ServiceDeviceInfo{" +
                "did=" + did +
                ", saveType=" + saveType +
                ", serviceId=" + serviceId +
                ", groupId=" + groupId +
                ", modelId=" + modelId +
                ", ver=" + ver +
                ", tlv=" + tlv +
                ", platformType=" + platformType +
                ", account='" + account + '\'' +
                ", pwd='" + pwd + '\'' +
                ", nickname='" + nickname + '\'' +
                ", randKey='" + randKey + '\'' +
                ", pKey='" + pKey + '\'' +
                ", model='" + model + '\'' +
                ", permission=" + permission +
                ", shareId=" + shareId +
                ", formUser='" + formUser + '\'' +
                '}';
    }
}
