// Stand-in for the spider SDK's update result: a status and the updated plugin's info (null when nothing was updated).
package com.ralredor.spider.sdk;

public class UpdateResult {
    public enum Status { Success, Failed }

    private final Status status;
    private final Object info;

    public UpdateResult(Status status, Object info) {
        this.status = status;
        this.info = info;
    }

    public Status getStatus() {
        return status;
    }

    public Object getInfo() {
        return info;
    }
}
