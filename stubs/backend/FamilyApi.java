/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of families: group chat membership, red packets, members and settings,
 * each answered from the state in Store and the request.
 */
package backend;

final class FamilyApi {
    FamilyApi(Api api, Store store) {
    }
}
