/*
 * Holds a device's settings as nine property groups and carries the whole tree across Android
 * Parcel boundaries. Each group pairs an Identifier string with a nested SpecsBean of values.
 * Every class here implements Parcelable. Its writeToParcel writes fields in a fixed order, and
 * its protected Parcel constructor, reached through the static CREATOR, reads them back in that
 * same order. The outer object writes each group with writeParcelable, which records the group's
 * class name so readParcelable can find the matching CREATOR, and each group writes its SpecsBean
 * the same way. Outside parcelling, objects start empty and are filled through setters.
 */
package com.ralnoto.bjaf.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Root of the parcelled tree. It holds one optional reference per property group and no other
 * state, and its getters and setters pass those references through without copying or checking.
 */
public class DeviceShadowInfo implements Parcelable {

    /**
     * Any of these nine groups may stay null. writeParcelable writes a null marker in place of a
     * class name, and readParcelable returns null for it, so unset groups come back unset.
     */
    private AlarmProperty          alarmProperty;
    private TimeZoneProperty       timeZoneProperty;
    private UpdateProperty         updateProperty;
    private RecordProperty         recordProperty;
    private LanguageProperty       languageProperty;
    private IPProperty             ipProperty;
    private VoiceProperty          voiceProperty;
    private NetWorkProperty        netWorkProperty;
    private DeviceInfoProperty     deviceInfoProperty;

    public AlarmProperty getAlarmProperty() {
        return alarmProperty;
    }

    public void setAlarmProperty(AlarmProperty alarmProperty) {
        this.alarmProperty = alarmProperty;
    }

    public TimeZoneProperty getTimeZoneProperty() {
        return timeZoneProperty;
    }

    public void setTimeZoneProperty(TimeZoneProperty timeZoneProperty) {
        this.timeZoneProperty = timeZoneProperty;
    }

    public UpdateProperty getUpdateProperty() {
        return updateProperty;
    }

    public void setUpdateProperty(UpdateProperty updateProperty) {
        this.updateProperty = updateProperty;
    }

    public RecordProperty getRecordProperty() {
        return recordProperty;
    }

    public void setRecordProperty(RecordProperty recordProperty) {
        this.recordProperty = recordProperty;
    }

    public LanguageProperty getLanguageProperty() {
        return languageProperty;
    }

    public void setLanguageProperty(LanguageProperty languageProperty) {
        this.languageProperty = languageProperty;
    }

    public IPProperty getIpProperty() {
        return ipProperty;
    }

    public void setIpProperty(IPProperty ipProperty) {
        this.ipProperty = ipProperty;
    }

    public VoiceProperty getVoiceProperty() {
        return voiceProperty;
    }

    public void setVoiceProperty(VoiceProperty voiceProperty) {
        this.voiceProperty = voiceProperty;
    }

    public NetWorkProperty getNetWorkProperty() {
        return netWorkProperty;
    }

    public void setNetWorkProperty(NetWorkProperty netWorkProperty) {
        this.netWorkProperty = netWorkProperty;
    }

    public DeviceInfoProperty getDeviceInfoProperty() {
        return deviceInfoProperty;
    }

    public void setDeviceInfoProperty(DeviceInfoProperty deviceInfoProperty) {
        this.deviceInfoProperty = deviceInfoProperty;
    }

    /**
     * Property group with the common shape: an Identifier string plus a SpecsBean that holds one
     * int, Tz. The eight other groups repeat this wrapper and differ only in their SpecsBean.
     */
    public static class TimeZoneProperty implements Parcelable {
        /**
         * Android finds this field by the exact name CREATOR when readParcelable rebuilds the
         * object from the class name stored in the parcel. Renaming it or making it non-static
         * breaks unparcelling of this group.
         */
        public static final Creator<TimeZoneProperty> CREATOR = new Creator<TimeZoneProperty>() {
            @Override
            public TimeZoneProperty createFromParcel(Parcel in) {
                return new TimeZoneProperty(in);
            }

            @Override
            public TimeZoneProperty[] newArray(int size) {
                return new TimeZoneProperty[size];
            }
        };

        /**
         * Either field may be null. writeString and writeParcelable both accept null, and the
         * Parcel constructor restores null for them.
         */
        private String   Identifier;
        private SpecsBean Specs;

        public String getIdentifier() {
            return Identifier;
        }

        public void setIdentifier(String Identifier) {
            this.Identifier = Identifier;
        }

        public SpecsBean getSpecs() {
            return Specs;
        }

        public void setSpecs(SpecsBean Specs) {
            this.Specs = Specs;
        }

        /**
         * Returning 0 declares that no file descriptors are written, which holds because only
         * strings, ints, bytes and nested parcelables go into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes Identifier first and then Specs. The Parcel constructor must read in exactly this
         * order, because a parcel keeps no field names, only a sequence of values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Identifier);
            dest.writeParcelable(this.Specs, flags);
        }

        /**
         * Used when the tree is built in code and filled through setters. Both fields stay null
         * until set.
         */
        public TimeZoneProperty() {
        }

        /**
         * Mirror of writeToParcel: reads a string, then a parcelable. Called only by
         * CREATOR.createFromParcel, which is why it is protected.
         */
        protected TimeZoneProperty(Parcel in) {
            this.Identifier = in.readString();
            // The class loader passed here is the one readParcelable uses to load the class named
            // in the parcel. SpecsBean here resolves to this group's own nested class, not to any
            // of the other SpecsBean classes that share the simple name.
            this.Specs = in.readParcelable(SpecsBean.class.getClassLoader());
        }

        /**
         * Values of the time-zone group: one int, Tz. Its parcel form is that single int.
         */
        public static class SpecsBean implements Parcelable {
            public static final Creator<SpecsBean> CREATOR = new Creator<SpecsBean>() {
                @Override
                public SpecsBean createFromParcel(Parcel in) {
                    return new SpecsBean(in);
                }

                @Override
                public SpecsBean[] newArray(int size) {
                    return new SpecsBean[size];
                }
            };

            private int Tz;

            public int getTz() {
                return Tz;
            }

            public void setTz(int Tz) {
                this.Tz = Tz;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes only Tz as a 4-byte int. The matching constructor reads one int, so adding a
             * field means changing both methods in the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.Tz);
            }

            /**
             * Leaves Tz at the int default of 0 until setTz is called.
             */
            public SpecsBean() {
            }

            protected SpecsBean(Parcel in) {
                this.Tz = in.readInt();
            }
        }
    }

    /**
     * Property group whose SpecsBean holds three boolean flags and one RecordSharpness string.
     * Apart from its SpecsBean type, its wrapper code matches TimeZoneProperty.
     */
    public static class RecordProperty implements Parcelable {
        public static final Creator<RecordProperty> CREATOR = new Creator<RecordProperty>() {
            @Override
            public RecordProperty createFromParcel(Parcel in) {
                return new RecordProperty(in);
            }

            @Override
            public RecordProperty[] newArray(int size) {
                return new RecordProperty[size];
            }
        };

        private String   Identifier;
        private SpecsBean Specs;

        public String getIdentifier() {
            return Identifier;
        }

        public void setIdentifier(String Identifier) {
            this.Identifier = Identifier;
        }

        public SpecsBean getSpecs() {
            return Specs;
        }

        public void setSpecs(SpecsBean Specs) {
            this.Specs = Specs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Identifier);
            dest.writeParcelable(this.Specs, flags);
        }

        public RecordProperty() {
        }

        protected RecordProperty(Parcel in) {
            this.Identifier = in.readString();
            this.Specs = in.readParcelable(SpecsBean.class.getClassLoader());
        }

        public static class SpecsBean implements Parcelable {
            public static final Creator<SpecsBean> CREATOR = new Creator<SpecsBean>() {
                @Override
                public SpecsBean createFromParcel(Parcel in) {
                    return new SpecsBean(in);
                }

                @Override
                public SpecsBean[] newArray(int size) {
                    return new SpecsBean[size];
                }
            };

            /**
             * These three booleans are parcelled as single bytes and RecordSharpness as a string,
             * in declaration order.
             */
            private boolean AutoRecord;
            private boolean AlarmRecord;
            private boolean AudioRecord;
            private String  RecordSharpness;

            public boolean isAutoRecord() {
                return AutoRecord;
            }

            public void setAutoRecord(boolean AutoRecord) {
                this.AutoRecord = AutoRecord;
            }

            public boolean isAlarmRecord() {
                return AlarmRecord;
            }

            public void setAlarmRecord(boolean AlarmRecord) {
                this.AlarmRecord = AlarmRecord;
            }

            public boolean isAudioRecord() {
                return AudioRecord;
            }

            public void setAudioRecord(boolean AudioRecord) {
                this.AudioRecord = AudioRecord;
            }

            public String getRecordSharpness() {
                return RecordSharpness;
            }

            public void setRecordSharpness(String RecordSharpness) {
                this.RecordSharpness = RecordSharpness;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The parcel layout is byte, byte, byte, string. The constructor below must consume
             * the same four values in the same order, or every later value in the enclosing parcel
             * shifts.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Parcel has no boolean writer used here, so each flag becomes byte 1 for true and
                // 0 for false.
                dest.writeByte(this.AutoRecord ? (byte) 1 : (byte) 0);
                dest.writeByte(this.AlarmRecord ? (byte) 1 : (byte) 0);
                dest.writeByte(this.AudioRecord ? (byte) 1 : (byte) 0);
                dest.writeString(this.RecordSharpness);
            }

            public SpecsBean() {
            }

            /**
             * Reads the three flag bytes back by testing for non-zero, so byte 1 becomes true and
             * 0 becomes false. Any other non-zero byte would also read as true.
             */
            protected SpecsBean(Parcel in) {
                this.AutoRecord = in.readByte() != 0;
                this.AlarmRecord = in.readByte() != 0;
                this.AudioRecord = in.readByte() != 0;
                // RecordSharpness may be null, since writeString and readString carry null through
                // unchanged.
                this.RecordSharpness = in.readString();
            }
        }
    }

    /**
     * Property group whose SpecsBean carries a single int, Type. Its wrapper code is the same
     * Identifier-plus-Specs pattern as the other groups.
     */
    public static class LanguageProperty implements Parcelable {
        public static final Creator<LanguageProperty> CREATOR = new Creator<LanguageProperty>() {
            @Override
            public LanguageProperty createFromParcel(Parcel in) {
                return new LanguageProperty(in);
            }

            @Override
            public LanguageProperty[] newArray(int size) {
                return new LanguageProperty[size];
            }
        };

        private String   Identifier;
        private SpecsBean Specs;

        public String getIdentifier() {
            return Identifier;
        }

        public void setIdentifier(String Identifier) {
            this.Identifier = Identifier;
        }

        public SpecsBean getSpecs() {
            return Specs;
        }

        public void setSpecs(SpecsBean Specs) {
            this.Specs = Specs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Identifier);
            dest.writeParcelable(this.Specs, flags);
        }

        public LanguageProperty() {
        }

        protected LanguageProperty(Parcel in) {
            this.Identifier = in.readString();
            this.Specs = in.readParcelable(SpecsBean.class.getClassLoader());
        }

        /**
         * Holds the Type int for the language group, parcelled as one int.
         */
        public static class SpecsBean implements Parcelable {
            public static final Creator<SpecsBean> CREATOR = new Creator<SpecsBean>() {
                @Override
                public SpecsBean createFromParcel(Parcel in) {
                    return new SpecsBean(in);
                }

                @Override
                public SpecsBean[] newArray(int size) {
                    return new SpecsBean[size];
                }
            };

            /**
             * Defaults to 0 when the object is built empty. No range is checked, so any int passes
             * through setType and the parcel unchanged.
             */
            private int Type;

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.Type);
            }

            public SpecsBean() {
            }

            /**
             * Reads the single int written by writeToParcel.
             */
            protected SpecsBean(Parcel in) {
                this.Type = in.readInt();
            }
        }
    }

    /**
     * Property group whose SpecsBean holds six strings: Ip, Dns, Mode, Mask, Gateway and Dns2. Its
     * wrapper code matches the other groups.
     */
    public static class IPProperty implements Parcelable {
        public static final Creator<IPProperty> CREATOR = new Creator<IPProperty>() {
            @Override
            public IPProperty createFromParcel(Parcel in) {
                return new IPProperty(in);
            }

            @Override
            public IPProperty[] newArray(int size) {
                return new IPProperty[size];
            }
        };

        private String Identifier;
        private SpecsBean      Specs;

        public String getIdentifier() {
            return Identifier;
        }

        public void setIdentifier(String Identifier) {
            this.Identifier = Identifier;
        }

        public SpecsBean getSpecs() {
            return Specs;
        }

        public void setSpecs(SpecsBean Specs) {
            this.Specs = Specs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Identifier);
            dest.writeParcelable(this.Specs, flags);
        }

        public IPProperty() {
        }

        protected IPProperty(Parcel in) {
            this.Identifier = in.readString();
            this.Specs = in.readParcelable(SpecsBean.class.getClassLoader());
        }

        /**
         * Six string fields, each of which may be null. The parcel order differs from the
         * declaration order, and only the parcel order in the two methods below matters.
         */
        public static class SpecsBean implements Parcelable {
            public static final Creator<SpecsBean> CREATOR = new Creator<SpecsBean>() {
                @Override
                public SpecsBean createFromParcel(Parcel in) {
                    return new SpecsBean(in);
                }

                @Override
                public SpecsBean[] newArray(int size) {
                    return new SpecsBean[size];
                }
            };

            private String Ip;
            private String Dns;
            /**
             * Mode, Mask, Gateway and Dns2 share one declaration. Their setters assign without
             * this. because the parameter names are lower-case and do not shadow the fields.
             */
            private String Mode, Mask, Gateway, Dns2;

            public String getMode() {
                return Mode;
            }

            public void setMode(String mode) {
                Mode = mode;
            }

            public String getIp() {
                return Ip;
            }

            public void setIp(String Ip) {
                this.Ip = Ip;
            }

            public String getMask() {
                return Mask;
            }

            public void setMask(String mask) {
                Mask = mask;
            }

            public String getGateway() {
                return Gateway;
            }

            public void setGateway(String gateway) {
                Gateway = gateway;
            }

            public String getDns() {
                return Dns;
            }

            public void setDns(String Dns) {
                this.Dns = Dns;
            }

            public String getDns2() {
                return Dns2;
            }

            public void setDns2(String dns2) {
                Dns2 = dns2;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes Mode, Ip, Mask, Gateway, Dns, Dns2. All six are strings, so swapping two of
             * them in one method but not the other raises no error. For example, reading Mask
             * before Ip would just put each value in the other field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.Mode);
                dest.writeString(this.Ip);
                dest.writeString(this.Mask);
                dest.writeString(this.Gateway);
                dest.writeString(this.Dns);
                dest.writeString(this.Dns2);
            }

            public SpecsBean() {
            }

            /**
             * Reads the six strings in the same sequence writeToParcel used: Mode, Ip, Mask,
             * Gateway, Dns, Dns2.
             */
            protected SpecsBean(Parcel in) {
                this.Mode = in.readString();
                this.Ip = in.readString();
                this.Mask = in.readString();
                this.Gateway = in.readString();
                this.Dns = in.readString();
                this.Dns2 = in.readString();
            }
        }
    }

    /**
     * Property group whose SpecsBean carries one boolean, Switch. Its wrapper code matches the
     * other groups.
     */
    public static class VoiceProperty implements Parcelable {
        public static final Creator<VoiceProperty> CREATOR = new Creator<VoiceProperty>() {
            @Override
            public VoiceProperty createFromParcel(Parcel in) {
                return new VoiceProperty(in);
            }

            @Override
            public VoiceProperty[] newArray(int size) {
                return new VoiceProperty[size];
            }
        };

        private String Identifier;
        private SpecsBean      Specs;

        public String getIdentifier() {
            return Identifier;
        }

        public void setIdentifier(String Identifier) {
            this.Identifier = Identifier;
        }

        public SpecsBean getSpecs() {
            return Specs;
        }

        public void setSpecs(SpecsBean Specs) {
            this.Specs = Specs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Identifier);
            dest.writeParcelable(this.Specs, flags);
        }

        public VoiceProperty() {
        }

        protected VoiceProperty(Parcel in) {
            this.Identifier = in.readString();
            this.Specs = in.readParcelable(SpecsBean.class.getClassLoader());
        }

        public static class SpecsBean implements Parcelable {
            public static final Creator<SpecsBean> CREATOR = new Creator<SpecsBean>() {
                @Override
                public SpecsBean createFromParcel(Parcel in) {
                    return new SpecsBean(in);
                }

                @Override
                public SpecsBean[] newArray(int size) {
                    return new SpecsBean[size];
                }
            };

            /**
             * Parcelled as one byte. The default false comes back as byte 0.
             */
            private boolean Switch;

            public boolean isSwitch() {
                return Switch;
            }

            public void setSwitch(boolean Switch) {
                this.Switch = Switch;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * A true Switch is written as byte 1. The constructor turns it back into true by
             * comparing the byte with 0.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeByte(this.Switch ? (byte) 1 : (byte) 0);
            }

            public SpecsBean() {
            }

            protected SpecsBean(Parcel in) {
                this.Switch = in.readByte() != 0;
            }
        }
    }

    /**
     * Property group whose SpecsBean holds the Ssid and Mode strings. Its wrapper code matches the
     * other groups.
     */
    public static class NetWorkProperty implements Parcelable {
        public static final Creator<NetWorkProperty> CREATOR = new Creator<NetWorkProperty>() {
            @Override
            public NetWorkProperty createFromParcel(Parcel in) {
                return new NetWorkProperty(in);
            }

            @Override
            public NetWorkProperty[] newArray(int size) {
                return new NetWorkProperty[size];
            }
        };

        private String Identifier;
        private SpecsBean      Specs;

        public String getIdentifier() {
            return Identifier;
        }

        public void setIdentifier(String Identifier) {
            this.Identifier = Identifier;
        }

        public SpecsBean getSpecs() {
            return Specs;
        }

        public void setSpecs(SpecsBean Specs) {
            this.Specs = Specs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Identifier);
            dest.writeParcelable(this.Specs, flags);
        }

        public NetWorkProperty() {
        }

        protected NetWorkProperty(Parcel in) {
            this.Identifier = in.readString();
            this.Specs = in.readParcelable(SpecsBean.class.getClassLoader());
        }

        /**
         * Ssid and Mode are both strings and may be null. The parcel order, Mode then Ssid, is the
         * reverse of the declaration order.
         */
        public static class SpecsBean implements Parcelable {
            public static final Creator<SpecsBean> CREATOR = new Creator<SpecsBean>() {
                @Override
                public SpecsBean createFromParcel(Parcel in) {
                    return new SpecsBean(in);
                }

                @Override
                public SpecsBean[] newArray(int size) {
                    return new SpecsBean[size];
                }
            };

            private String Ssid;
            private String Mode;

            public String getSsid() {
                return Ssid;
            }

            public void setSsid(String Ssid) {
                this.Ssid = Ssid;
            }

            public String getMode() {
                return Mode;
            }

            public void setMode(String Mode) {
                this.Mode = Mode;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Mode is written before Ssid, and the constructor reads in that order. Because both
             * are strings, mismatching the order would silently swap the two values.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.Mode);
                dest.writeString(this.Ssid);
            }

            public SpecsBean() {
            }

            protected SpecsBean(Parcel in) {
                this.Mode = in.readString();
                this.Ssid = in.readString();
            }
        }
    }

    /**
     * Property group whose SpecsBean carries six ints and one string. Its wrapper code matches the
     * other groups.
     */
    public static class DeviceInfoProperty implements Parcelable {
        public static final Creator<DeviceInfoProperty> CREATOR = new Creator<DeviceInfoProperty>() {
            @Override
            public DeviceInfoProperty createFromParcel(Parcel in) {
                return new DeviceInfoProperty(in);
            }

            @Override
            public DeviceInfoProperty[] newArray(int size) {
                return new DeviceInfoProperty[size];
            }
        };

        private String Identifier;
        private SpecsBean      Specs;

        public String getIdentifier() {
            return Identifier;
        }

        public void setIdentifier(String Identifier) {
            this.Identifier = Identifier;
        }

        public SpecsBean getSpecs() {
            return Specs;
        }

        public void setSpecs(SpecsBean Specs) {
            this.Specs = Specs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Identifier);
            dest.writeParcelable(this.Specs, flags);
        }

        public DeviceInfoProperty() {
        }

        protected DeviceInfoProperty(Parcel in) {
            this.Identifier = in.readString();
            this.Specs = in.readParcelable(SpecsBean.class.getClassLoader());
        }

        /**
         * Values parcelled in declaration order: four ints, then the VideoType string, then two
         * more ints.
         */
        public static class SpecsBean implements Parcelable {
            public static final Creator<SpecsBean> CREATOR = new Creator<SpecsBean>() {
                @Override
                public SpecsBean createFromParcel(Parcel in) {
                    return new SpecsBean(in);
                }

                @Override
                public SpecsBean[] newArray(int size) {
                    return new SpecsBean[size];
                }
            };

            /**
             * The int fields default to 0 on an empty object. No bounds are enforced anywhere, so
             * any int passes through the setters and the parcel.
             */
            private int    ProductId;
            private int    FactoryId;
            private int    OSSFactoryId;
            private int    LensType;
            private String VideoType;
            private int    VideoWidth;
            private int    VideoHigh;

            public int getProductId() {
                return ProductId;
            }

            public void setProductId(int ProductId) {
                this.ProductId = ProductId;
            }

            public int getFactoryId() {
                return FactoryId;
            }

            public void setFactoryId(int FactoryId) {
                this.FactoryId = FactoryId;
            }

            public int getOSSFactoryId() {
                return OSSFactoryId;
            }

            public void setOSSFactoryId(int OSSFactoryId) {
                this.OSSFactoryId = OSSFactoryId;
            }

            public int getLensType() {
                return LensType;
            }

            public void setLensType(int LensType) {
                this.LensType = LensType;
            }

            public String getVideoType() {
                return VideoType;
            }

            public void setVideoType(String VideoType) {
                this.VideoType = VideoType;
            }

            public int getVideoWidth() {
                return VideoWidth;
            }

            public void setVideoWidth(int VideoWidth) {
                this.VideoWidth = VideoWidth;
            }

            public int getVideoHigh() {
                return VideoHigh;
            }

            public void setVideoHigh(int VideoHigh) {
                this.VideoHigh = VideoHigh;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Layout: ProductId, FactoryId, OSSFactoryId and LensType as ints, VideoType as a
             * string, then VideoWidth and VideoHigh as ints. Mixed types make ordering strict:
             * reading the string one position early would treat int data as a string and corrupt
             * every later read.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.ProductId);
                dest.writeInt(this.FactoryId);
                dest.writeInt(this.OSSFactoryId);
                dest.writeInt(this.LensType);
                dest.writeString(this.VideoType);
                dest.writeInt(this.VideoWidth);
                dest.writeInt(this.VideoHigh);
            }

            public SpecsBean() {
            }

            /**
             * Consumes exactly the seven values writeToParcel produced, in the same order, so the
             * parent reader resumes at the next group's data.
             */
            protected SpecsBean(Parcel in) {
                this.ProductId = in.readInt();
                this.FactoryId = in.readInt();
                this.OSSFactoryId = in.readInt();
                this.LensType = in.readInt();
                this.VideoType = in.readString();
                this.VideoWidth = in.readInt();
                this.VideoHigh = in.readInt();
            }
        }
    }

    /**
     * Property group whose SpecsBean holds one int and three strings. Its wrapper code matches the
     * other groups.
     */
    public static class UpdateProperty implements Parcelable {
        public static final Creator<UpdateProperty> CREATOR = new Creator<UpdateProperty>() {
            @Override
            public UpdateProperty createFromParcel(Parcel in) {
                return new UpdateProperty(in);
            }

            @Override
            public UpdateProperty[] newArray(int size) {
                return new UpdateProperty[size];
            }
        };

        private String Identifier;
        private SpecsBean      Specs;

        public String getIdentifier() {
            return Identifier;
        }

        public void setIdentifier(String Identifier) {
            this.Identifier = Identifier;
        }

        public SpecsBean getSpecs() {
            return Specs;
        }

        public void setSpecs(SpecsBean Specs) {
            this.Specs = Specs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Identifier);
            dest.writeParcelable(this.Specs, flags);
        }

        public UpdateProperty() {
        }

        protected UpdateProperty(Parcel in) {
            this.Identifier = in.readString();
            this.Specs = in.readParcelable(SpecsBean.class.getClassLoader());
        }

        /**
         * VersionNumber is declared first but parcelled last, after AppVer, HwVer and Fwname.
         */
        public static class SpecsBean implements Parcelable {
            public static final Creator<SpecsBean> CREATOR = new Creator<SpecsBean>() {
                @Override
                public SpecsBean createFromParcel(Parcel in) {
                    return new SpecsBean(in);
                }

                @Override
                public SpecsBean[] newArray(int size) {
                    return new SpecsBean[size];
                }
            };

            /**
             * Stays 0 when never set. The other three fields stay null.
             */
            private int    VersionNumber;
            private String AppVer;
            private String HwVer;
            private String Fwname;

            public String getAppVer() {
                return AppVer;
            }

            public void setAppVer(String AppVer) {
                this.AppVer = AppVer;
            }

            public String getHwVer() {
                return HwVer;
            }

            public void setHwVer(String HwVer) {
                this.HwVer = HwVer;
            }

            public String getFwname() {
                return Fwname;
            }

            public void setFwname(String Fwname) {
                this.Fwname = Fwname;
            }

            public int getVersionNumber() {
                return VersionNumber;
            }

            public void setVersionNumber(int VersionNumber) {
                this.VersionNumber = VersionNumber;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes three strings and then the int. The constructor below follows this parcel
             * order, not the order in which the fields are declared.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.AppVer);
                dest.writeString(this.HwVer);
                dest.writeString(this.Fwname);
                dest.writeInt(this.VersionNumber);
            }

            public SpecsBean() {
            }

            /**
             * Reads AppVer, HwVer, Fwname and then VersionNumber, matching writeToParcel value for
             * value.
             */
            protected SpecsBean(Parcel in) {
                this.AppVer = in.readString();
                this.HwVer = in.readString();
                this.Fwname = in.readString();
                this.VersionNumber = in.readInt();
            }
        }
    }

    /**
     * Property group whose SpecsBean carries three boolean switches and a list of AlarmTimeBean
     * entries. It is the only group with a collection and a third level of nesting.
     */
    public static class AlarmProperty implements Parcelable {
        public static final Creator<AlarmProperty> CREATOR = new Creator<AlarmProperty>() {
            @Override
            public AlarmProperty createFromParcel(Parcel in) {
                return new AlarmProperty(in);
            }

            @Override
            public AlarmProperty[] newArray(int size) {
                return new AlarmProperty[size];
            }
        };

        private String Identifier;
        private SpecsBean      Specs;

        public String getIdentifier() {
            return Identifier;
        }

        public void setIdentifier(String Identifier) {
            this.Identifier = Identifier;
        }

        public SpecsBean getSpecs() {
            return Specs;
        }

        public void setSpecs(SpecsBean Specs) {
            this.Specs = Specs;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Identifier);
            dest.writeParcelable(this.Specs, flags);
        }

        public AlarmProperty() {
        }

        protected AlarmProperty(Parcel in) {
            this.Identifier = in.readString();
            this.Specs = in.readParcelable(SpecsBean.class.getClassLoader());
        }

        /**
         * Values of the alarm group. Booleans are parcelled as bytes, and the AlarmTime list is
         * parcelled as a typed list of AlarmTimeBean.
         */
        public static class SpecsBean implements Parcelable {
            public static final Creator<SpecsBean> CREATOR = new Creator<SpecsBean>() {
                @Override
                public SpecsBean createFromParcel(Parcel in) {
                    return new SpecsBean(in);
                }

                @Override
                public SpecsBean[] newArray(int size) {
                    return new SpecsBean[size];
                }
            };

            private boolean              AlarmSwitch;
            private boolean              AlarmVioceSwitch;
            private boolean              AIAlarmSwitch;
            /**
             * May be null or empty. The getter returns and the setter stores the same list
             * reference, so changes the caller makes to that list show up here.
             */
            private List<AlarmTimeBean> AlarmTime;


            public boolean isAlarmSwitch() {
                return AlarmSwitch;
            }

            public void setAlarmSwitch(boolean AlarmSwitch) {
                this.AlarmSwitch = AlarmSwitch;
            }

            public boolean isAlarmVioceSwitch() {
                return AlarmVioceSwitch;
            }

            public void setAlarmVioceSwitch(boolean AlarmVioceSwitch) {
                this.AlarmVioceSwitch = AlarmVioceSwitch;
            }

            public boolean isAIAlarmSwitch() {
                return AIAlarmSwitch;
            }

            public void setAIAlarmSwitch(boolean AIAlarmSwitch) {
                this.AIAlarmSwitch = AIAlarmSwitch;
            }

            public List<AlarmTimeBean> getAlarmTime() {
                return AlarmTime;
            }

            public void setAlarmTime(List<AlarmTimeBean> AlarmTime) {
                this.AlarmTime = AlarmTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Three flag bytes come first, then the list. The constructor must read the bytes
             * before the list for the stream to line up.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeByte(this.AlarmSwitch ? (byte) 1 : (byte) 0);
                dest.writeByte(this.AlarmVioceSwitch ? (byte) 1 : (byte) 0);
                dest.writeByte(this.AIAlarmSwitch ? (byte) 1 : (byte) 0);
                // writeTypedList writes the element count and then each element's own
                // writeToParcel data, with no class name per element. For a null list it writes a
                // count of -1.
                dest.writeTypedList(this.AlarmTime);

            }

            public SpecsBean() {
            }

            /**
             * Restores the three switches by testing each byte against 0, in the order they were
             * written.
             */
            protected SpecsBean(Parcel in) {
                this.AlarmSwitch = in.readByte() != 0;
                this.AlarmVioceSwitch = in.readByte() != 0;
                this.AIAlarmSwitch = in.readByte() != 0;
                // createTypedArrayList reads the count and builds each element through
                // AlarmTimeBean.CREATOR. A -1 count yields null, so a null list comes back null
                // rather than empty, and an empty list comes back as an empty ArrayList.
                this.AlarmTime = in.createTypedArrayList(AlarmTimeBean.CREATOR);
            }

            /**
             * One time window for the alarm: an Enable flag and Start and End strings. No format
             * is checked, so any string passes through unchanged.
             */
            public static class AlarmTimeBean implements Parcelable {
                public static final Creator<AlarmTimeBean> CREATOR = new Creator<AlarmTimeBean>() {
                    @Override
                    public AlarmTimeBean createFromParcel(Parcel in) {
                        return new AlarmTimeBean(in);
                    }

                    @Override
                    public AlarmTimeBean[] newArray(int size) {
                        return new AlarmTimeBean[size];
                    }
                };

                /**
                 * Start and End may be null. Enable defaults to false on an empty object.
                 */
                private boolean Enable;
                private String  End;
                private String  Start;

                public boolean isEnable() {
                    return Enable;
                }

                public void setEnable(boolean Enable) {
                    this.Enable = Enable;
                }

                public String getEnd() {
                    return End;
                }

                public void setEnd(String End) {
                    this.End = End;
                }

                public String getStart() {
                    return Start;
                }

                public void setStart(String Start) {
                    this.Start = Start;
                }

                /**
                 * Builds a readable form with Start and End in single quotes. For example, Enable
                 * true, End "b" and Start "a" give AlarmTimeBean{Enable=true, End='b', Start='a'}.
                 * A null string shows as 'null'.
                 */
                @Override
                public String toString() {
                    return "AlarmTimeBean{" +
                            "Enable=" + Enable +
                            ", End='" + End + '\'' +
                            ", Start='" + Start + '\'' +
                            '}';
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Layout: one byte for Enable, then End, then Start. End is written before Start,
                 * the reverse of how toString lists the fields.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeByte(this.Enable ? (byte) 1 : (byte) 0);
                    dest.writeString(this.End);
                    dest.writeString(this.Start);
                }

                public AlarmTimeBean() {
                }

                /**
                 * Reads the Enable byte, then End, then Start. Because End and Start are both
                 * strings, keeping this order is the only thing that stops them from swapping.
                 */
                protected AlarmTimeBean(Parcel in) {
                    this.Enable = in.readByte() != 0;
                    this.End = in.readString();
                    this.Start = in.readString();
                }
            }
        }
    }

    /**
     * Returns 0 for the root as well, since none of the nine groups writes a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine groups one after another. Each writeParcelable call writes the group's class
     * name, or a null marker, followed by the group's own data, so each group may independently be
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The group order here is alarm, time zone, update, record, language, IP, voice, network,
        // device info. The Parcel constructor must use the same order, because readParcelable
        // trusts the next class name in the stream.
        dest.writeParcelable(this.alarmProperty, flags);
        dest.writeParcelable(this.timeZoneProperty, flags);
        dest.writeParcelable(this.updateProperty, flags);
        dest.writeParcelable(this.recordProperty, flags);
        dest.writeParcelable(this.languageProperty, flags);
        dest.writeParcelable(this.ipProperty, flags);
        dest.writeParcelable(this.voiceProperty, flags);
        dest.writeParcelable(this.netWorkProperty, flags);
        dest.writeParcelable(this.deviceInfoProperty, flags);
    }

    /**
     * Creates a root with all nine groups null. Callers fill the groups they need through the
     * setters.
     */
    public DeviceShadowInfo() {
    }

    /**
     * Reads the groups in the same order writeToParcel wrote them. Each readParcelable loads the
     * class named in the stream and calls its CREATOR, so a null marker leaves that field null.
     */
    protected DeviceShadowInfo(Parcel in) {
        this.alarmProperty = in.readParcelable(AlarmProperty.class.getClassLoader());
        this.timeZoneProperty = in.readParcelable(TimeZoneProperty.class.getClassLoader());
        this.updateProperty = in.readParcelable(UpdateProperty.class.getClassLoader());
        this.recordProperty = in.readParcelable(RecordProperty.class.getClassLoader());
        this.languageProperty = in.readParcelable(LanguageProperty.class.getClassLoader());
        this.ipProperty = in.readParcelable(IPProperty.class.getClassLoader());
        this.voiceProperty = in.readParcelable(VoiceProperty.class.getClassLoader());
        this.netWorkProperty = in.readParcelable(NetWorkProperty.class.getClassLoader());
        this.deviceInfoProperty = in.readParcelable(DeviceInfoProperty.class.getClassLoader());
    }

    /**
     * Entry point Android uses to rebuild a DeviceShadowInfo from a parcel. It forwards to the
     * protected constructor, which in turn calls each group's CREATOR.
     */
    public static final Creator<DeviceShadowInfo> CREATOR = new Creator<DeviceShadowInfo>() {
        @Override
        public DeviceShadowInfo createFromParcel(Parcel source) {
            return new DeviceShadowInfo(source);
        }

        // Allocates a typed array of the requested size with every slot null. Parcel uses it when
        // reading arrays of this type.
        @Override
        public DeviceShadowInfo[] newArray(int size) {
            return new DeviceShadowInfo[size];
        }
    };
}
