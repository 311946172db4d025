/*
 * Plain holder for a notice's id, title, body and creation time plus one int flag, each read and
 * written through a matching getter and setter with no checks. The strings start as null and the
 * int as 0.
 */
package com.selvibex.bansheng.ui.message;

/** One system notice; also the is-following answer for a chat. */
public class NotifyBean {
    private String id;
    private String title;
    private String content;
    private String createtime;
    /**
     * An int flag whose accessors keep the underscore name; the class gives no meaning to its
     * values, and it reads 0 when never set.
     */
    private int is_show_follow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getIs_show_follow() {
        return is_show_follow;
    }

    public void setIs_show_follow(int is_show_follow) {
        this.is_show_follow = is_show_follow;
    }
}
