// Part of the backend stand-in: the answers for one area of the app.
package backend;

class OrderApi {

    static void register(Backend backend) {
    }
}
