package com.daldevo.usip.sdk.domain.model
