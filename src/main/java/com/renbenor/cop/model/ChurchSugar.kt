/*
 * A Sugar ORM table with one text column, fields, which COP.churches parses as a JSON list of
 * Church.
 */
package com.renbenor.cop.model

import com.orm.SugarRecord

class ChurchSugar : SugarRecord {

    var fields: String? = null

    constructor()

    constructor(fields: String) {
        this.fields = fields
    }
}
