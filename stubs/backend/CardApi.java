/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of chat cards, the chat menu and greetings,
 * each answered from the state in Store and the request.
 */
package backend;

final class CardApi {
    CardApi(Api api, Store store) {
    }
}
