/*
 * Part of the stand-in for the app's backend server (see BackendServer): the endpoints of gifts, the backpack, coin recharge, VIP, guard and star purchases (orders stay unpaid),
 * each answered from the state in Store and the request.
 */
package backend;

final class ShopApi {
    ShopApi(Api api, Store store) {
    }
}
