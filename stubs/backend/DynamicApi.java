/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of dynamics: the feed, posts, comments, likes, notifications and publishing,
 * each answered from the state in Store and the request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class DynamicApi {
    /** A comment on a post, or (inside a top-level comment's replies) a reply to one; toNick is whom it answers. */
    static final class Comment {
        long id;
        long author;
        String text;
        String toNick = "";
        long time;
        List<Comment> replies = new ArrayList<>();
    }

    /** A post: type 1 text, 2 images, 3 one video; commentPermission 1 = private comments. */
    static final class Post {
        long id;
        long author;
        int type;
        String text = "";
        List<String> media = new ArrayList<>();
        int width;
        int height;
        long time;
        int reads;
        int commentPermission;
        List<Long> topics = new ArrayList<>();
        List<Long> remind = new ArrayList<>();
        /** Who liked it, and when. */
        Map<Long, Long> likes = new LinkedHashMap<>();
        List<Comment> comments = new ArrayList<>();
    }

    static final int PAGE_SIZE = 10;
    private final Store store;
    /** Newest first. */
    final List<Post> posts = new ArrayList<>();
    private long nextId = 1;
    /** The topics a post can carry ({id, title}) and the OSS bucket its media keys lie in. */
    private final JsonArray topics;
    private final String bucket;

    DynamicApi(Api api, Store store) {
        this.store = store;
        long now = System.currentTimeMillis();
        JsonObject seed = store.seed("dynamic");
        topics = seed.getAsJsonArray("topics");
        bucket = seed.get("bucket").getAsString();
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = BackendServer.GSON.fromJson(o, Post.class);
            p.time = now - Api.num(o, "minutesAgo") * 60_000;
            for (JsonElement l : o.getAsJsonArray("likedBy")) p.likes.put(l.getAsLong(), p.time + 60_000);
            for (Comment c : p.comments) {
                c.time = p.time + 120_000;
                for (Comment r : c.replies) r.time = c.time + 60_000;
            }
            posts.add(p);
        }
        posts.sort((x, y) -> Long.compare(y.time, x.time));
        for (Post p : posts) {
            nextId = Math.max(nextId, p.id + 1);
            for (Comment c : p.comments) {
                nextId = Math.max(nextId, c.id + 1);
                for (Comment r : c.replies) nextId = Math.max(nextId, r.id + 1);
            }
        }
        api.on("getdynamicPlaza", this::getdynamicPlaza);
        api.on("getlikeDynamic", this::getlikeDynamic);
        api.on("dynamicDetailRequest", this::dynamicDetailRequest);
        api.on("commitComment", this::commitComment);
        api.on("deleteComment", this::deleteComment);
        api.on("requestDynamicMine", this::requestDynamicMine);
        api.on("requestPersonaDynamic", this::requestPersonaDynamic);
        api.on("deleteDynamic", this::deleteDynamic);
        api.on("dynamicInteractNotify", this::dynamicInteractNotify);
        api.on("publishDynamicPage", this::publishDynamicPage);
        api.on("sendDynamicImg", this::sendDynamicImg);
    }

    synchronized Post post(long id) {
        for (Post p : posts) if (p.id == id) return p;
        return null;
    }

    /**
     * A page of the feed (DynamicMineRequest): a asker, b page, c = 1 only the posts the asker liked, else all
     * posts newest first. Answers a the page's posts, b this page, c the page count.
     */
    private synchronized JsonObject getdynamicPlaza(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        boolean liked = Api.num(req, "c") == 1;
        return page(me, (int) Api.num(req, "b"), p -> !liked || p.likes.containsKey(me.id));
    }

    /** One page (PersonaDynamicRespondList) of the posts that pass the filter, as the asker sees them. */
    private JsonObject page(Store.User me, int page, Predicate<Post> filter) {
        List<Post> found = new ArrayList<>();
        for (Post p : posts) if (filter.test(p)) found.add(p);
        page = Math.max(1, page);
        JsonArray list = new JsonArray();
        for (Post p : found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE))) {
            list.add(feedItem(p, me));
        }
        JsonObject d = new JsonObject();
        d.add("a", list);
        d.addProperty("b", page);
        d.addProperty("c", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return Api.ok(d);
    }

    /**
     * A post as the lists show it (PersonaDynamicRespond): a id, b type, c text, d media, f 1 = reviewed, h likes,
     * i reads, j comments, k/l the author's avatar and nickname, n liked by the asker, o time, p author,
     * z/a1 the video's size, a3 topics, a4 comment permission.
     */
    private JsonObject feedItem(Post p, Store.User me) {
        Store.User author = store.users.get(p.author);
        JsonObject o = new JsonObject();
        o.addProperty("a", String.valueOf(p.id));
        o.addProperty("b", p.type);
        o.addProperty("c", p.text);
        o.add("d", mediaUrls(p));
        o.addProperty("f", 1);
        o.addProperty("h", String.valueOf(p.likes.size()));
        o.addProperty("i", String.valueOf(p.reads));
        o.addProperty("j", commentCount(p));
        o.addProperty("k", author == null ? "" : author.avatar);
        o.addProperty("l", author == null ? "" : author.nick);
        o.addProperty("n", p.likes.containsKey(me.id));
        o.addProperty("o", timeText(p.time));
        o.addProperty("p", p.author);
        o.addProperty("z", p.width);
        o.addProperty("a1", p.height);
        o.add("a3", topics(p));
        o.addProperty("a4", p.commentPermission);
        return o;
    }

    /** Media are keys in the OSS bucket the app uploads to; they are answered as this server's addresses of them. */
    private JsonArray mediaUrls(Post p) {
        JsonArray a = new JsonArray();
        for (String m : p.media) a.add(store.baseUrl + "oss/get?bucket=" + bucket + "&key=" + m);
        return a;
    }

    /** A post's topics (TopicSquareData a id, b title). */
    private JsonArray topics(Post p) {
        JsonArray a = new JsonArray();
        for (JsonElement t : topics) {
            if (!p.topics.contains(t.getAsJsonObject().get("id").getAsLong())) continue;
            JsonObject o = new JsonObject();
            o.add("a", t.getAsJsonObject().get("id"));
            o.add("b", t.getAsJsonObject().get("title"));
            a.add(o);
        }
        return a;
    }

    static int commentCount(Post p) {
        int n = 0;
        for (Comment c : p.comments) n += 1 + c.replies.size();
        return n;
    }

    static String timeText(long time) {
        long minutes = Math.max(0, (System.currentTimeMillis() - time) / 60_000);
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return minutes / (24 * 60) + "天前";
    }

    /** The asker's own posts (DynamicMineRequest a the user, b the page), a page as the feed answers. */
    private synchronized JsonObject requestDynamicMine(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        return page(me, (int) Api.num(req, "b"), p -> p.author == me.id);
    }

    /** A user's posts, newest first, as the lists show them to the asker (a home page's latest posts). */
    synchronized List<JsonObject> postsOf(long author, Store.User me) {
        List<JsonObject> list = new ArrayList<>();
        for (Post p : posts) if (p.author == author) list.add(feedItem(p, me));
        return list;
    }

    /** Another user's posts (PersonaDynamicRequest a the asker, b the user, c the page). */
    private synchronized JsonObject requestPersonaDynamic(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        long user = Api.num(req, "b");
        if (!store.users.containsKey(user)) return Api.fail(6, "对方账号不存在");
        return page(me, (int) Api.num(req, "c"), p -> p.author == user);
    }

    /** Deletes a post (DeleteDynamicRequest a the user, b the post): only its author may. */
    private synchronized JsonObject deleteDynamic(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Post p = post(Api.str(req, "b").matches("\\d+") ? Long.parseLong(Api.str(req, "b")) : -1);
        if (p == null) return Api.fail(7, "动态不存在");
        if (p.author != me.id) return Api.fail(10, "只能删除自己的动态");
        posts.remove(p);
        return Api.ok(new JsonObject());
    }

    /**
     * The asker's notices (DynamicNotifyReq a the user, b 1 likes of their posts, 3 comments on their posts,
     * replies to their comments and posts that remind them; c the page), newest first, from what other users
     * did: n the notice's id, k the post, q its author, b/c the nickname and avatar of the user who acted, d a
 * comment's text. 20 a page; b this page, c the page count.
     */
    private synchronized JsonObject dynamicInteractNotify(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        boolean likes = Api.num(req, "b") == 1;
        List<Object[]> found = new ArrayList<>();
        for (Post p : posts) {
            if (likes) {
                if (p.author == me.id) p.likes.forEach((user, time) -> {
                    if (user != me.id) found.add(new Object[] {time, "like-" + p.id + "-" + user, p, user, ""});
                });
                continue;
            }
            if (p.remind.contains(me.id)) found.add(new Object[] {p.time, "remind-" + p.id, p, p.author, ""});
            for (Comment c : p.comments) {
                if (c.author != me.id && p.author == me.id) found.add(new Object[] {c.time, "comment-" + c.id, p, c.author, c.text});
                for (Comment r : c.replies) {
                    if (r.author != me.id && (c.author == me.id || p.author == me.id)) found.add(new Object[] {r.time, "comment-" + r.id, p, r.author, r.text});
                }
            }
        }
        found.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        int size = 20, page = (int) Math.max(1, Api.num(req, "c"));
        JsonArray list = new JsonArray();
        for (Object[] f : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
            JsonObject o = new JsonObject();
            o.addProperty("n", (String) f[1]);
            o.addProperty("j", false);
            o.addProperty("k", String.valueOf(((Post) f[2]).id));
            o.addProperty("q", ((Post) f[2]).author);
            Store.User actor = store.users.get((Long) f[3]);
            o.addProperty("b", actor == null ? "" : actor.nick);
            o.addProperty("c", actor == null ? "" : actor.avatar);
            o.addProperty("d", (String) f[4]);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("a", list);
        d.addProperty("b", page);
        d.addProperty("c", Math.max(1, (found.size() + size - 1) / size));
        return Api.ok(d);
    }

    /**
     * What the publish page offers (PublishDynamicPageResult): a the topics (a id, b title), b the users to remind,
     * those the asker met through posts (likes and comments either way; SendRemind a id, b nickname, c avatar),
     * c = false: no location line, d the posting rules page ("" here).
     */
    private synchronized JsonObject publishDynamicPage(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        JsonArray topicList = new JsonArray();
        for (JsonElement t : topics) {
            JsonObject o = new JsonObject();
            o.add("a", t.getAsJsonObject().get("id"));
            o.add("b", t.getAsJsonObject().get("title"));
            topicList.add(o);
        }
        java.util.Set<Long> met = new java.util.LinkedHashSet<>();
        for (Post p : posts) {
            List<Long> others = new ArrayList<>(p.likes.keySet());
            for (Comment c : p.comments) {
                others.add(c.author);
                for (Comment r : c.replies) others.add(r.author);
            }
            if (p.author == me.id) met.addAll(others);
            else if (others.contains(me.id)) met.add(p.author);
        }
        met.remove(me.id);
        JsonArray friends = new JsonArray();
        for (long id : met) {
            Store.User u = store.users.get(id);
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("a", u.id);
            o.addProperty("b", u.nick);
            o.addProperty("c", u.avatar);
            friends.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("a", topicList);
        d.add("b", friends);
        d.addProperty("c", false);
        d.addProperty("d", "");
        return Api.ok(d);
    }

    /**
     * Publishes a post (PublishDynamicRequest): a the user, b 2 images / 3 a video, c the text, d the images' OSS
     * keys joined by ';' or the video's key (e its cover), width/height the video's size, i topics (at most 2),
     * l comment permission, m users to remind. It shows first in the lists.
     */
    private synchronized JsonObject sendDynamicImg(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Post p = new Post();
        p.type = (int) Api.num(req, "b");
        String media = Api.str(req, "d");
        if (media.isEmpty()) return Api.fail(11, "请上传图片/视频");
        p.id = nextId++;
        p.author = me.id;
        p.text = Api.str(req, "c");
        for (String m : media.split(";")) if (!m.isEmpty()) p.media.add(m);
        p.width = (int) Api.num(req, "width");
        p.height = (int) Api.num(req, "height");
        p.time = System.currentTimeMillis();
        p.commentPermission = (int) Api.num(req, "l");
        if (req.has("i") && req.get("i").isJsonArray()) req.getAsJsonArray("i").forEach(t -> p.topics.add(t.getAsLong()));
        if (p.topics.size() > 2) return Api.fail(12, "最多选择2个话题");
        if (req.has("m") && req.get("m").isJsonArray()) req.getAsJsonArray("m").forEach(u -> p.remind.add(u.getAsLong()));
        posts.add(0, p);
        JsonObject r = Api.ok(new JsonObject());
        r.addProperty("msg", "发布成功");
        return r;
    }

    /** A like (LikeDynamicRequest): a the user, b the post, c 1 like, 2 take the like back. */
    private synchronized JsonObject getlikeDynamic(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Post p = post(Api.num(req, "b"));
        if (p == null) return Api.fail(7, "动态不存在");
        if (Api.num(req, "c") == 1) p.likes.putIfAbsent(me.id, System.currentTimeMillis());
        else p.likes.remove(me.id);
        JsonObject d = new JsonObject();
        d.addProperty("a", p.likes.size());
        return Api.ok(d);
    }

    /**
     * A post with its comments (DynamicDetailRequest userId, dynamicId). Answers a the author (a id, b nickname,
     * c avatar, d sex), b the post (a id, c time, e reads, f likes, g comments, h liked, i type, j text, l media,
     * n topics, o/p video size), c the comments (a author, b id, c text, d nickname, e time, f replies, g avatar,
     * h author, isSelfComment), d how many replies show under a comment. A view by another user counts a read.
     */
    private synchronized JsonObject dynamicDetailRequest(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "userId")) return Api.signedOut();
        Post p = post(Api.num(req, "dynamicId"));
        if (p == null) return Api.fail(7, "动态不存在");
        if (p.author != me.id) p.reads++;
        Store.User author = store.users.get(p.author);
        JsonObject user = new JsonObject();
        user.addProperty("a", p.author);
        user.addProperty("b", author == null ? "" : author.nick);
        user.addProperty("c", author == null ? "" : author.avatar);
        user.addProperty("d", author == null ? 0 : author.sex);
        JsonObject info = new JsonObject();
        info.addProperty("a", String.valueOf(p.id));
        info.addProperty("b", "");
        info.addProperty("c", timeText(p.time));
        info.addProperty("d", "");
        info.addProperty("e", String.valueOf(p.reads));
        info.addProperty("f", String.valueOf(p.likes.size()));
        info.addProperty("g", commentCount(p));
        info.addProperty("h", p.likes.containsKey(me.id));
        info.addProperty("i", p.type);
        info.addProperty("j", p.text);
        info.add("l", mediaUrls(p));
        info.add("n", topics(p));
        info.addProperty("o", p.width);
        info.addProperty("p", p.height);
        JsonArray comments = new JsonArray();
        for (Comment c : p.comments) {
            JsonObject o = comment(c, me);
            JsonArray replies = new JsonArray();
            for (Comment r : c.replies) replies.add(comment(r, me));
            o.add("f", replies);
            comments.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("a", user);
        d.add("b", info);
        d.add("c", comments);
        d.addProperty("d", 2);
        return Api.ok(d);
    }

    private JsonObject comment(Comment c, Store.User me) {
        Store.User u = store.users.get(c.author);
        JsonObject o = new JsonObject();
        o.addProperty("a", c.author);
        o.addProperty("b", String.valueOf(c.id));
        o.addProperty("c", c.text);
        o.addProperty("d", u == null ? "" : u.nick);
        o.addProperty("e", timeText(c.time));
        o.addProperty("f", c.toNick);
        o.addProperty("g", u == null ? "" : u.avatar);
        o.addProperty("h", c.author);
        o.addProperty("isSelfComment", c.author == me.id);
        return o;
    }

    /**
     * A comment (DynamicCommentRequest): a the user, b the post, c the comment it answers (none for a comment on
     * the post), d the text. A reply goes under the top-level comment of the one it answers. Comments on a post
     * with private comments (a4 = 1) come only from its author and the other sex.
     */
    private synchronized JsonObject commitComment(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        Post p = post(Api.num(req, "b"));
        if (p == null) return Api.fail(7, "动态不存在");
        String text = Api.str(req, "d").trim();
        if (text.isEmpty()) return Api.fail(8, "请输入评论内容");
        Store.User author = store.users.get(p.author);
        if (author != null && author.id != me.id && author.sex == me.sex) return Api.fail(9, "暂不支持对同性别用户操作");
        Comment c = new Comment();
        c.id = nextId++;
        c.author = me.id;
        c.text = text;
        c.time = System.currentTimeMillis();
        String to = Api.str(req, "c");
        if (to.isEmpty()) {
            p.comments.add(0, c);
        } else {
            Comment[] found = find(p, Long.parseLong(to));
            if (found == null) return Api.fail(7, "评论不存在");
            Store.User answered = store.users.get(found[1].author);
            c.toNick = answered == null ? "" : answered.nick;
            found[0].replies.add(c);
        }
        JsonObject d = new JsonObject();
        d.addProperty("a", String.valueOf(c.id));
        return Api.ok(d);
    }

    /** {top-level comment, the comment} for a comment id of the post, or null. */
    private static Comment[] find(Post p, long id) {
        for (Comment c : p.comments) {
            if (c.id == id) return new Comment[] {c, c};
            for (Comment r : c.replies) if (r.id == id) return new Comment[] {c, r};
        }
        return null;
    }

    /** Deletes a comment (CommentDeleteReq a the user, b the comment): its writer or the post's author may. */
    private synchronized JsonObject deleteComment(JsonObject req, Store.User me) {
        if (me == null || me.id != Api.num(req, "a")) return Api.signedOut();
        long id = Api.str(req, "b").matches("\\d+") ? Long.parseLong(Api.str(req, "b")) : -1;
        for (Post p : posts) {
            Comment[] found = find(p, id);
            if (found == null) continue;
            if (found[1].author != me.id && p.author != me.id) return Api.fail(10, "只能删除自己的评论");
            if (found[0] == found[1]) p.comments.remove(found[0]);
            else found[0].replies.remove(found[1]);
            return Api.ok(new JsonObject());
        }
        return Api.fail(7, "评论不存在");
    }
}
