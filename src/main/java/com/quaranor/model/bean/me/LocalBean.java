package com.quaranor.model.bean.me;

/**
 * A work kept on the device: its folder and the picture number.
 */
public class LocalBean {
    private String time;
    private String filepath;
    private String picName;

    public LocalBean(String time, String filepath, String picName) {
        this.time = time;
        this.filepath = filepath;
        this.picName = picName;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getPicName() {
        return picName;
    }
}
