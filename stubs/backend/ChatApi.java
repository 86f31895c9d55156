/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of the conversation list and the 1:1 chat (text, emoji, images, voice, recall, quick replies),
 * each answered from the state in Store and the request.
 */
package backend;

final class ChatApi {
    ChatApi(Api api, Store store) {
    }
}
