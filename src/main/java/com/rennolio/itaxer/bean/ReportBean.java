/*
 * Pairs a report's name with its time, both as plain strings with getters and setters; the time is
 * neither parsed nor checked.
 */
package com.rennolio.itaxer.bean;

public class ReportBean {
    private String reportName;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    private String reportTime;
}
