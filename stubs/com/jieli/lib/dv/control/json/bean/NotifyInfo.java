// Stand-in for the JieLi DV camera SDK (com.jieli.lib.dv.control): interfaces and beans only. One notification: topic, operation, error code and parameters.
package com.jieli.lib.dv.control.json.bean;

import java.util.HashMap;
import java.util.Map;

public class NotifyInfo {
    private String topic;
    private String operation;
    private int errorType;
    private Map<String, String> params = new HashMap<>();

    public String getTopic() { return topic; }
    public NotifyInfo setTopic(String topic) { this.topic = topic; return this; }
    public String getOperation() { return operation; }
    public NotifyInfo setOperation(String operation) { this.operation = operation; return this; }
    public int getErrorType() { return errorType; }
    public NotifyInfo setErrorType(int errorType) { this.errorType = errorType; return this; }
    public Map<String, String> getParams() { return params; }
    public NotifyInfo setParams(Map<String, String> params) { this.params = params; return this; }

    @Override
    public String toString() {
        return "NotifyInfo{topic='" + topic + "', operation='" + operation + "', errorType=" + errorType
                + ", params=" + params + "}";
    }
}
