/*
 * Describes one link: an id, a page and a second page, a url, a user id, and a start and end
 * offset. The five-argument constructor and the setters fill the first five values; start and end
 * have getters only.
 */
package com.jaltavel.baselibrary.bean;

public class TipsHrefListBean {
    private long id;
    private int page;
    private int secondPage;
    private String url;
    private long userId;
    /** Span of the link in the parsed text (system messages' contentHrefList). */
    private int start;
    /**
     * start and end have no setters, so on objects built through these constructors both read 0.
     */
    private int end;

    public TipsHrefListBean() {
    }

    public TipsHrefListBean(long id, int page, int secondPage, String url, long userId) {
        this.id = id;
        this.page = page;
        this.secondPage = secondPage;
        this.url = url;
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSecondPage() {
        return secondPage;
    }

    public void setSecondPage(int secondPage) {
        this.secondPage = secondPage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Offsets are not printed; the text ends at userId.
        return "TipsHrefListBean(" + "id=" + id + ", " + "page=" + page + ", " + "secondPage=" + secondPage + ", " + "url=" + url + ", " + "userId=" + userId + ")";
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
