{"variant":{"width": 300, "height": 100},
 "views":[
 ]}
