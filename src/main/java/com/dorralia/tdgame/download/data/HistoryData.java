/*
 * Holds descriptive details of a downloaded item: title, image, author, size, a kind code and the
 * item's model serialized as JSON, with an in-memory slot for another form of that model.
 */
package com.dorralia.tdgame.download.data;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

/**
 * @Description: 历史数据
 */
public class HistoryData extends RealmObject {

    /**
     * Values for type: 1 marks a game and 2 a novel.
     */
    public static final int TYPE_GAME = 1;
    public static final int TYPE_NOVEL = 2;

    private String modelJson;
    private String title;
    private String img;
    private String author;
    private int type;
    private long updateAt;
    /**
     * Kept as text, not as a number.
     */
    private String size;

    @Ignore
    private Object modelObject;

    public String getModelJson() {
        return modelJson;
    }

    public void setModelJson(String modelJson) {
        this.modelJson = modelJson;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public Object getModelObject() {
        return modelObject;
    }

    public void setModelObject(Object modelObject) {
        this.modelObject = modelObject;
    }
}
