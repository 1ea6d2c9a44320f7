/*
 * Carries a numeric result code with a list of Dispatch entries, each describing a server endpoint
 * by model, domain, IP and two ports, plus a device id and a platform flag. copy() refreshes this
 * object from another: it takes the result and a new list holding the same Dispatch objects.
 * Dispatch.deepCopy() gives a fully independent entry when one is needed.
 */
package com.ralnoto.sdk.objects;

import java.util.ArrayList;
import java.util.List;

public class DispatchHttpResult {
    private int result;
    private List<Dispatch> dispatchList;

    public DispatchHttpResult() {
    }

    /**
     * Keeps the caller's list reference as given rather than copying it.
     */
    public DispatchHttpResult(int result, List<Dispatch> dispatchList) {
        this.result = result;
        this.dispatchList = dispatchList;
    }

    /**
     * A null argument is ignored and leaves both fields as they were.
     */
    public void copy(DispatchHttpResult result) {
        if (result == null) {
            return;
        }
        this.result = result.getResult();
        // The new ArrayList means adding or removing entries in one list does not touch the other,
        // but the Dispatch objects themselves are shared, so changing a port on one entry shows in
        // both; a null source list keeps the current list, e.g. two existing entries stay two.
        if (result.getDispatchList() != null) {
            this.dispatchList = new ArrayList<>(result.getDispatchList());
        }
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<Dispatch> getDispatchList() {
        return dispatchList;
    }

    public void setDispatchList(List<Dispatch> dispatchList) {
        this.dispatchList = dispatchList;
    }

    @Override
    public String toString() {
        return "DispatchHttpResult{" +
                "result=" + result +
                ", dispatchList=" + dispatchList +
                '}';
    }

    public static class Dispatch {
        private int did;
        private boolean newPlatform;
        private String model;
        private String domain;
        private String ip;
        private int callPort;
        private int transPort;

        public Dispatch() {
        }

        /**
         * Leaves did at 0 and newPlatform at false, as only the endpoint fields are given.
         */
        public Dispatch(String model, String domain, String ip, int callPort, int transPort) {
            this.model = model;
            this.domain = domain;
            this.ip = ip;
            this.callPort = callPort;
            this.transPort = transPort;
        }

        public Dispatch(int did, boolean newPlatform, String model, String domain, String ip, int callPort, int transPort) {
            this.did = did;
            this.newPlatform = newPlatform;
            this.model = model;
            this.domain = domain;
            this.ip = ip;
            this.callPort = callPort;
            this.transPort = transPort;
        }

        /**
         * All fields are primitives or immutable Strings, so copying them one by one yields an
         * entry that shares no mutable state with this one.
         */
        public Dispatch deepCopy() {
            Dispatch dispatch = new Dispatch();
            dispatch.setDid(did);
            dispatch.setNewPlatform(newPlatform);
            dispatch.setModel(model);
            dispatch.setDomain(domain);
            dispatch.setIp(ip);
            dispatch.setCallPort(callPort);
            dispatch.setTransPort(transPort);
            return dispatch;
        }

        public int getDid() {
            return did;
        }

        public void setDid(int did) {
            this.did = did;
        }

        public boolean isNewPlatform() {
            return newPlatform;
        }

        public void setNewPlatform(boolean newPlatform) {
            this.newPlatform = newPlatform;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getCallPort() {
            return callPort;
        }

        public void setCallPort(int callPort) {
            this.callPort = callPort;
        }

        public int getTransPort() {
            return transPort;
        }

        public void setTransPort(int transPort) {
            this.transPort = transPort;
        }

        @Override
        public String toString() {
            return "Dispatch{" +
                    "did=" + did +
                    ", newPlatform=" + newPlatform +
                    ", model='" + model + '\'' +
                    ", domain='" + domain + '\'' +
                    ", ip='" + ip + '\'' +
                    ", callPort=" + callPort +
                    ", transPort=" + transPort +
                    '}';
        }
    }

}
