/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of the main page, home discovery, home pop-ups, daily rewards and tasks,
 * each answered from the state in Store and the request.
 */
package backend;

final class HomeApi {
    HomeApi(Api api, Store store) {
    }
}
