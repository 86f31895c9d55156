/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of profiles, profile editing, the mine tab, relations, income, dress-up and invites,
 * each answered from the state in Store and the request.
 */
package backend;

final class ProfileApi {
    ProfileApi(Api api, Store store) {
    }
}
