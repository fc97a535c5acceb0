/*
 * Offer item that pairs an integer id with an integer image value.
 */
package com.ixnedor.app.data.model.response

class MyOfferResponseModel(val id: Int, val image: Int)
