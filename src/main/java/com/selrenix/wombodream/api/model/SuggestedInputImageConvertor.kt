package com.selrenix.wombodream.api.model
