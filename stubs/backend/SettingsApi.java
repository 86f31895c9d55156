/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of settings, account, web pages, verification, the splash ad and log upload,
 * each answered from the state in Store and the request.
 */
package backend;

final class SettingsApi {
    SettingsApi(Api api, Store store) {
    }
}
