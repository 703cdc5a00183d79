/*
 * Mutable holder for one message: sender, subject, body, the folder it sits in and two timestamps
 * kept as plain strings, all filled through setters, while only sender and folder can be read
 * back.
 */
package com.mivelin.newwigo.model;

public class Message {
    /**
     * Constants are lowercase, so Folder.valueOf and name() work with exactly these spellings.
     */
    public enum Folder {
        inbox,
        sent
    }

    private String sender;
    private String subject;
    private String body;
    private Folder folder;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }


    private String createdAt;
    private String updatedAt;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public Folder getFolder() {
        return folder;
    }

    public void setBody(String body) {
        this.body = body;
    }



    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }


}
