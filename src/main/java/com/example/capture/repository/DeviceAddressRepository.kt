/*
 * Declares an ApiRepository subclass that adds no members of its own.
 */
package com.example.capture.repository

import com.example.capture.api.ApiRepository

class DeviceAddressRepository : ApiRepository()
