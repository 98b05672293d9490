package com.daldevo.usip.sdk.di
