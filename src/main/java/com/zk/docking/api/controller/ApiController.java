/*
 * Registers an empty, prototype-scoped Spring controller that @ApiIgnore keeps out of the Swagger
 * documentation.
 */
package com.zk.docking.api.controller;

import com.mangofactory.swagger.annotations.ApiIgnore;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
@ApiIgnore
public class ApiController {

}
