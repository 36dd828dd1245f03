/*
 * Describes one plugin project: its file name, app key, channel, package name, internal patch
 * version and host version. Instances are made through ProjectBuilder, obtained from getAppCreator
 * or getSdkCreator, and that choice only decides where the host version comes from at build time.
 * In app mode the builder's host version values are ignored and the current app version from
 * OatState is used. In SDK mode the values set on the builder are copied as given. Fields are
 * exposed only through getters, so this code does not change a Project after it is built.
 */
package com.galdetix.host.library;

import com.galdetix.host.library.toolkit.OatState;
import com.galdetix.plugin.api.NotProguard;

@NotProguard
public class Project {
    private String fileName;    // project 名称
    private String appKey;
    private String channel;
    private String packageName; // 包名
    private int internalPatchVersionCode;  // 版本号
    private String internalPatchVersionName;   // 版本名称
    private int hostVersionCode;  // 版本号
    private String hostVersionName;   // 版本名称

    /**
     * App mode: build reads the host version from OatState and ignores any host version set on the
     * builder.
     */
    public static ProjectBuilder getAppCreator(){
        return new ProjectBuilder(false);
    }

    /**
     * SDK mode: the caller must set the host version code and name, or they stay at 0 and null in
     * the built project.
     */
    public static ProjectBuilder getSdkCreator(){
        return new ProjectBuilder(true);
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHostVersionCode() {
        return hostVersionCode;
    }

    public String getHostVersionName() {
        return hostVersionName;
    }

    public int getInternalPatchVersionCode() {
        return internalPatchVersionCode;
    }

    public String getInternalPatchVersionName() {
        return internalPatchVersionName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        // Prints the identity and internal patch fields; the host version fields are not included.
        return "Project{"
                + "fileName='" + fileName + '\''
                + ", appKey='" + appKey + '\''
                + ", channel='" + channel + '\''
                + ", packageName='" + packageName + '\''
                + ", internalPatchVersionCode=" + internalPatchVersionCode
                + ", internalPatchVersionName='" + internalPatchVersionName + '\''
                + '}';
    }

    /**
     *  The builder of Project
     */
    public static class ProjectBuilder {
        String fileName;    // project 名称
        String appKey;
        String channel;
        String packageName; // 包名
        int internalPatchVersionCode;  // 版本号
        String internalPatchVersionName;   // 版本名称
        int hostVersionCode;  // hostVersionCode
        String hostVersionName;   // hostVersionName

        // SDK 方式需自行指定宿主版本，否则取当前应用的版本
        boolean sdk = false;

        /**
         * Package-private, so code outside this package gets builders only through the two static
         * factories.
         */
        ProjectBuilder(boolean sdk){
            this.sdk = sdk;
        }

        public ProjectBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ProjectBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public ProjectBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public ProjectBuilder setHostVersionCode(int hostVersionCode) {
            this.hostVersionCode = hostVersionCode;
            return this;
        }

        public ProjectBuilder setInternalPatchVersionName(String internalPatchVersionName) {
            this.internalPatchVersionName = internalPatchVersionName;
            return this;
        }

        public ProjectBuilder setInternalPatchVersionCode(int internalPatchVersionCode) {
            this.internalPatchVersionCode = internalPatchVersionCode;
            return this;
        }

        public ProjectBuilder setHostVersionName(String hostVersionName) {
            this.hostVersionName = hostVersionName;
            return this;
        }

        public ProjectBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * Copies every field into a new Project, so later changes to the builder, or reusing it,
         * do not affect projects already built.
         */
        public Project build(){
            Project p = new Project();
            p.fileName = fileName;
            p.appKey = appKey;
            p.channel = channel;
            p.packageName = packageName;
            p.internalPatchVersionCode = internalPatchVersionCode;
            p.internalPatchVersionName = internalPatchVersionName;
            if(sdk){
                p.hostVersionCode = hostVersionCode;
                p.hostVersionName = hostVersionName;
            }
            else{
                // Read at the moment build runs, not when the builder was created, so each build
                // reflects the app version current at that time.
                p.hostVersionCode = OatState.getVersionCode();
                p.hostVersionName = OatState.getVersionName();
            }
            return p;
        }
    }
}
