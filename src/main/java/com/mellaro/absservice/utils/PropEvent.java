package com.mellaro.absservice.utils;

/**
 * One property event for the statistics reporter: type, page, position, event id, picture id,
 * status and five free columns. Fields may be set directly or through the fluent setters.
 */
public class PropEvent {

    /**
     * Fields that are not set stay null, and numbers must be passed as text.
     */
    public String type;
    public String pageName;
    public String position;
    public String eventId;
    public String picId;
    public String status;
    public String column1;
    public String column2;
    public String column3;
    public String column4;
    public String column5;

    /**
     * For the common case of only an event id; every other field stays null.
     */
    public static PropEvent ofEventId(String eventId) {
        return new PropEvent().eventId(eventId);
    }

    /**
     * Each setter returns this so calls chain, e.g. PropEvent.ofEventId(id).pageName(p).status(s).
     */
    public PropEvent type(String type) {
        this.type = type;
        return this;
    }

    public PropEvent pageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public PropEvent position(String position) {
        this.position = position;
        return this;
    }

    public PropEvent eventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public PropEvent picId(String picId) {
        this.picId = picId;
        return this;
    }

    public PropEvent status(String status) {
        this.status = status;
        return this;
    }

    public PropEvent column1(String column1) {
        this.column1 = column1;
        return this;
    }

    public PropEvent column2(String column2) {
        this.column2 = column2;
        return this;
    }

    public PropEvent column3(String column3) {
        this.column3 = column3;
        return this;
    }

    public PropEvent column4(String column4) {
        this.column4 = column4;
        return this;
    }

    public PropEvent column5(String column5) {
        this.column5 = column5;
        return this;
    }
}
