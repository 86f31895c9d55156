/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of the video feed, calls and their billing, call records, beauty settings and the accost aide,
 * each answered from the state in Store and the request.
 */
package backend;

final class CallApi {
    CallApi(Api api, Store store) {
    }
}
