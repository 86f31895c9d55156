/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of dynamics: the feed, posts, comments, likes, notifications and publishing,
 * each answered from the state in Store and the request.
 */
package backend;

final class DynamicApi {
    DynamicApi(Api api, Store store) {
    }
}
